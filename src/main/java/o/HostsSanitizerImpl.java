package o;

/**
 * An OnSubscribe that stores the DefaultSettings and SecurityConfig it is given; its subscribe
 * returns without calling the emitter.
 */
public final class HostsSanitizerImpl implements OnSubscribe {
    private DefaultSettings settings;
    private SecurityConfig securityConfig;

    public HostsSanitizerImpl(DefaultSettings defaultSettings, SecurityConfig securityConfig) {
        this.settings = defaultSettings;
        this.securityConfig = securityConfig;
    }

    @Override
    public final void subscribe(SubscriptionEmitter emitter) {
    }
}
