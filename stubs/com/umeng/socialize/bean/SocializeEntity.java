// Stand-in for the Umeng social SocializeEntity: the share record handed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
