package com.hp.hpl.sparta.xpath;

import com.alibaba.sdk.android.tbrest.rest.h_2;

/**
 * An abstract node test for an attribute of the context element.
 *
 */
public abstract class AttrRelationalExpr extends AttrExpr {

    /**
     * A constructor for subclasses
     *
     * @param attrName the name of the attribute of the context node
     *                 for which this object evaluates.
     * @param attrValue the value of our attribute
     */
    public AttrRelationalExpr(String attrName, int attrValue) {
        super(attrName);
	attrValue_ = attrValue;
    }

    /**
     * Gets the value to which this attribute should be compared
     *
     * @return the value of the attribute
     */
    public double getAttrValue() {
	return attrValue_;
    }

    public String toString(String op) {
	StringBuffer buf = new StringBuffer("[");
	h_2.a(buf, super.toString(), op, "");
	return (buf.append(attrValue_).append("']").toString());
    }

    private final int attrValue_;
}
