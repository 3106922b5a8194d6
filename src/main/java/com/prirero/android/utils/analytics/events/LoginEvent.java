/*
 * Analytics event login_evt whose LoginProperty carries the activation type, an id, a login state
 * and an optional numeric code.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

public class LoginEvent extends Event implements AnalyticEvent {

    private static final String LOGIN_EVENT = "login_evt";

    public LoginEvent(ActivationInfo.Type type, String userId, LoginProperty.State state) {
        // With no code given, it passes null, and the property's code stays null.
        this(type, userId, state, null);
    }

    public LoginEvent(ActivationInfo.Type type, String userId, LoginProperty.State state, Integer code) {
        super(LOGIN_EVENT);
        initProperty(type, userId, state, code);
    }

    private void initProperty(ActivationInfo.Type type, String userId, LoginProperty.State state, Integer code) {
        LoginProperty loginProperty = new LoginProperty();
        loginProperty.setType(type);
        // The userId argument is stored through setDeviceId; LoginProperty has no separate user
        // field here.
        loginProperty.setDeviceId(userId);
        loginProperty.setState(state);
        loginProperty.setCode(code);
        super.setProperty(loginProperty);
    }
}
