/*
 * Pairs an id with an image carried as a Base64 string. The class only stores that text and does
 * no encoding, decoding or size check itself.
 */
package com.galtetor.ybank.requestModel;

public class UploadPictureModel {

    private String Id;
    private String Base64Image;

    public UploadPictureModel(String id, String base64Image) {
        Id = id;
        Base64Image = base64Image;
    }

    public String getBase64Image() {
        return Base64Image;
    }

    public String getId() {
        return Id;
    }

    public void setBase64Image(String base64Image) {
        Base64Image = base64Image;
    }

    public void setId(String id) {
        Id = id;
    }
}
