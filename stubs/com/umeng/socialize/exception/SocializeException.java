// Stand-in for the Umeng social SocializeException: the error handed to UMAuthListener.onError.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
