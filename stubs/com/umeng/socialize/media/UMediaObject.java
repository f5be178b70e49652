// Stand-in for the Umeng social UMediaObject: anything that UMSocialService.setShareMedia takes.
package com.umeng.socialize.media;

public interface UMediaObject {
}
