package com.jalrivik.commuterbus.ezboarding;

public final class Constants {

    /**
     * Selects the server environment; see {@link ServerConfig#getBaseUrl()} for the values.
     */
    public static final Integer ENVIRONMENT = 1;

    public static final Integer DEFAULT_ENVIRONMENT = ENVIRONMENT;

}
