// Stand-in for the Umeng social UMServiceFactory: hands out a UMSocialService.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
