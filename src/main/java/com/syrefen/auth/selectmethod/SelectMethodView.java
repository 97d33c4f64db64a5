package com.syrefen.auth.selectmethod;

import auth2.AuthCallback;

/**
 * Adds no members; implementers must handle the AuthCallback results.
 */
public interface SelectMethodView extends AuthCallback {
}
