/*
 * Takes the SKU and quantity chosen in the spec dialog and writes them back to the product detail
 * activity. It stores the current SKU and quantity, a JSON array of the SKU's key/value
 * attributes, a has-attribute flag and a 已选 label on the spec text, then asks the view model for
 * the address check. Select and unselect events are ignored.
 */
package app.shop.listeners;

import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.shop.sku.ProductSkuDialog;
import com.hrm.fyw.ui.shop.sku.Sku;
import com.hrm.fyw.ui.shop.sku.SkuAttribute;
import com.hrm.fyw.ui.view.FywTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SkuSelectListener implements ProductSkuDialog.OnSkuActionListener {
   public final ProductDetailActivity activity;

    public SkuSelectListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }

    @Override // com.hrm.fyw.ui.shop.sku.ProductSkuDialog.OnSkuActionListener
    public void onAdded(Sku sku, int i) {
        try {
            // A null SKU leaves all activity state unchanged.
            if (sku != null) {
                ProductDetailActivity activity = this.activity;
                activity.setSkuCurrent(sku);
                activity.setScoreRealCurrentTotal(i);
                Iterable attributes = sku.getAttributes();
                StringBuilder sb = new StringBuilder();
                JSONArray attributeArray = new JSONArray();
                Intrinsics.checkNotNullExpressionValue(attributes, "attributes");
                Iterator it = attributes.iterator();
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    // Guards the running index against int overflow, throwing once the count
                    // passes Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    SkuAttribute skuAttribute = (SkuAttribute) next;
                    JSONArray nameArray = new JSONArray();
                    JSONObject nameObject = new JSONObject();
                    nameObject.putOpt("Name", skuAttribute.getValue());
                    nameArray.put(nameObject);


                    JSONObject attributeObject = new JSONObject();
                    // putOpt skips a pair whose key or value is null, so such an attribute yields
                    // an object without that field.
                    attributeObject.putOpt("key", skuAttribute.getKey());
                    attributeObject.putOpt("value", skuAttribute.getValue());
                    attributeArray.put(attributeObject);

                    // For example, color Red and size L with quantity 2 show 已选：Red、L   x2 and
                    // store [{"key":"color","value":"Red"},{"key":"size","value":"L"}].
                    if (sb.length() == 0) {
                        sb.append(skuAttribute.getValue());
                    } else {
                        sb.append(Intrinsics.stringPlus("、", skuAttribute.getValue()));
                    }
                    index = nextIndex;
                }
                ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_guige)).setText("已选：" + sb + "   x" + i);
                JSONObject wrapper = new JSONObject();
                wrapper.put("Attribute", attributeArray);
                String attributeJson = attributeArray.toString();
                Intrinsics.checkNotNullExpressionValue(attributeJson, "jsonArrayAttribute.toString()");
                // The selection is stored before the flag and the address request, so it is
                // already in place when that request is made.
                activity.setAttributeSelected(attributeJson);
                activity.setHasAttribute(true);
                activity.getMViewModel().getHasAddress();
            }
        } catch (Throwable th) {
            // The JSON calls declare the checked JSONException; the helper lets it escape onAdded
            // unchanged without a throws clause.
            throw rethrowUnchecked(th);
        }
    }

    @Override // com.hrm.fyw.ui.shop.sku.ProductSkuDialog.OnSkuActionListener
    public void onSelect(String str) {
    }

    @Override // com.hrm.fyw.ui.shop.sku.ProductSkuDialog.OnSkuActionListener
    public void reUnSelect() {
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
