// Stand-in for Facebook login (see CallbackManager): members the game calls only.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
