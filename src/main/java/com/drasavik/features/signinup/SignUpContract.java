/*
 * Narrows the sign-in contract to sign-up without adding any members.
 */
package com.drasavik.features.signinup;

public interface SignUpContract {
    interface View extends SignInSignUpContract.View {
    }
    interface Presenter extends SignInSignUpContract.Presenter {
    }
}
