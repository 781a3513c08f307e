/*
 * Wraps an upload mode code as a JSON model and maps mode codes to short names.
 */
package com.landaria.echatsdk.model;

public class UploadMode extends Model {


    public static final int CAMERA_MODE = 20001;
    public static final int GALLERY_MODE = 20002;
    public static final int RECORD_MODE = 20003;
    public static final int VOICE_MODE = 20004;

    public int mode;

    /**
     * Builds an instance without parsing; any int is accepted, including codes not declared above.
     */
    public static UploadMode of(int mode) {
        UploadMode model = new UploadMode();
        model.mode = mode;
        return model;
    }

    public static UploadMode parseObject(String text) {
        return Model.parseObject(text, UploadMode.class);
    }

    public static String model2String(int mode) {
        String result = "";

        // Camera and gallery share "gallery", so model2String(20001) and model2String(20002) both
        // return it; an undeclared code such as 0 falls through and returns "".
        switch (mode) {
            case UploadMode.CAMERA_MODE:
            case UploadMode.GALLERY_MODE:
                result = "gallery";
                break;

            case UploadMode.RECORD_MODE:
                result = "record";
                break;

            case UploadMode.VOICE_MODE:
                result = "voice";
                break;
        }

        return result;
    }
}
