/*
 * Holds update settings read through plain accessors: two flags, three AutoUpdateDataModel entries
 * named required, optional and block, and an app link. No constructor is declared, so the flags
 * start false and the references start null until set.
 */
package com.galtetor.ybank.model;

public class AutoUpdateModel {
    private boolean force_update;
    /**
     * Any of these three can be null if never set, so callers check for null before reading them.
     */
    private AutoUpdateDataModel required;
    private AutoUpdateDataModel optional;
    private AutoUpdateDataModel block;

    private boolean alert;
    private String app_link;

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public AutoUpdateDataModel getRequired() {
        return required;
    }

    public void setRequired(AutoUpdateDataModel required) {
        this.required = required;
    }

    public AutoUpdateDataModel getOptional() {
        return optional;
    }

    public void setOptional(AutoUpdateDataModel optional) {
        this.optional = optional;
    }

    public AutoUpdateDataModel getBlock() {
        return block;
    }

    public void setBlock(AutoUpdateDataModel block) {
        this.block = block;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }



    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }
}
