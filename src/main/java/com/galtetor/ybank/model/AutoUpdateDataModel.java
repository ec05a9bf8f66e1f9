package com.galtetor.ybank.model;

/**
 * One section (required, optional or block) of AutoUpdateModel. Nothing reads its contents yet.
 */
public class AutoUpdateDataModel {
}
