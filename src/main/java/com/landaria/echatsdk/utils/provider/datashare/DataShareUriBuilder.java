/*
 * Builds a Uri by appending the content URI, a separator, a root, a separator and a key to the
 * caller's StringBuilder; "/", "ECHAT", "/", "talkId" gives content URI + "/ECHAT/talkId".
 */
package com.landaria.echatsdk.utils.provider.datashare;

import android.net.Uri;

public final class DataShareUriBuilder {

    public static Uri buildUri(StringBuilder sb,
                               String split,
                               String root,
                               String split1,
                               String path) {
        // The builder is appended to and never cleared, so a reused builder would keep its old
        // text at the front; callers pass a new one.
        sb.append(DataSharedConstant.getContentUri());
        sb.append(split);
        sb.append(root);
        sb.append(split1);
        sb.append(path);
        String uriStr = sb.toString();
        return Uri.parse(uriStr);
    }

}
