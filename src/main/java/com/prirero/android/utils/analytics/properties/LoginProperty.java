/*
 * Holds the outcome of a login for analytics: a state, an activation type and an integer code,
 * each set through its own setter on top of LoginPropertyBase.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import common.LoginPropertyBase;

public final class LoginProperty extends LoginPropertyBase {
    public State state;
    public ActivationInfo.Type type;
    public Integer code;

    public final void setState(State state) {
        this.state = state;
    }

    public final void setType(ActivationInfo.Type type) {
        this.type = type;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public enum State {
        Ok("ok"),
        Ko("ko"),
        Unknown("unknown");

        /**
         * Lowercase label for each state, such as "ko" for Ko.
         */
        public String value;

        State(String value) {
            this.value = value;
        }
    }
}
