/*
 * Copies a product's name and id out of a JSON object at construction; a key absent from the
 * object leaves that field null.
 */
package com.garlavel.config.model;

import com.alibaba.fastjson.JSONObject;

/***********************************
 * One iap_config product.
 *
 **********************************/
public class IFIapInfo
{
    private String productName;
    private String productID;

    public IFIapInfo(JSONObject json)
    {
        productName = json.getString("product_name");
        productID = json.getString("product_id");
    }

    public String getProductName()
    {
        return productName;
    }

    public String getProductID()
    {
        return productID;
    }
}
