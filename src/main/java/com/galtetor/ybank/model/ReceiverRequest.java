/*
 * Wraps a payload of any type T together with an alert text and a sound string, all of which start
 * null.
 */
package com.galtetor.ybank.model;

public class ReceiverRequest<T> {

    private String alert;
    private String sound;
    private T data;

    public ReceiverRequest() {
    }

    public String getAlert() {
        return alert;
    }

    public T getData() {
        return data;
    }

    public String getSound() {
        return sound;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * Builds text from each field's string form; with alert "Hi", sound "default" and data null it
     * yields ReceiverRequest{alert:'Hi', sound:'default', data:null}.
     */
    @Override
    public String toString() {
        return "ReceiverRequest{" +
                "alert:'" + alert + '\'' +
                ", sound:'" + sound + '\'' +
                ", data:" + data +
                '}';
    }
}
