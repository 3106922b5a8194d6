package common;

/**
 * Properties of a sign-in event: the branding signed in to and the server's error code, if any.
 */
public class LoginPropertyBase extends BaseEventProperties {
    public String appBranding;
    public Integer errorCode;

    public final String getAppBranding() {
        return appBranding;
    }

    public final void setAppBranding(String appBranding) {
        this.appBranding = appBranding;
    }

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
