/*
 * Runs a login screen's steps as suspend calls, each on the IO dispatcher: social login,
 * premoderation confirmation, the user-not-found message and PIN requests. Social login builds a
 * Social request from a Token and sends it through the service client. The post-auth use case gets
 * that response with the event id, then a social login is tracked. Koin injects the dependencies
 * lazily, and the constructor's screen and info go to the use cases.
 */
package com.syrefen.auth.enterlogin

import analytics.AnalyticsDispatcher
import auth.AuthInfo
import auth2.AuthResult
import auth2.Token
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Platform
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceClient
import com.syrefen.auth.service.AuthServiceListener
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AuthEnterLoginModel(
	private val screen: o_2,
	private val info : AuthInfo
) : KoinComponent {
	
	private val navigator   by inject<PostAuthActionUseCase>()
	private val resources   by inject<AuthStringsUseCase>()
	private val stateStore  by inject<CloseAuthUseCase>()
	private val dispatcher  by inject<DefaultAuthApi>()
	private val strings     by inject<AuthServiceListener>()
	private val tracker     by inject<AnalyticsDispatcher>()
	
	/**
	 * A null token type becomes an empty string. Tracking runs in also only after the post-auth
	 * call returns, so an exception skips it.
	 */
	suspend fun authorize(authResult: AuthResult): AuthFieldItem = withContext(Dispatchers.IO) {
		navigator(
			info.eventId,
			(strings as AuthServiceClient)
				.auth(
					info.eventId,
					when (authResult) {
						is Token -> AuthRequest.Social(
							authResult.type.orEmpty(),
							authResult.token,
							authResult.userId,
							Platform.Android,
							email = authResult.email
						)
					}
				),
			null
		)
			.also {
				tracker.trackLogin(
					info.source,
					AuthMethod.SOCIAL_SERVICE
				)
			}
	}
	
	suspend fun confirmPremoderation() {
		withContext(Dispatchers.IO) {
			stateStore.confirmPremoderation(
				screen,
				info
			)
		}
	}
	
	suspend fun getUserNotFoundErrorMessage(defaultMessage: Int) = withContext(Dispatchers.IO) {
		resources.getUserNotFoundErrorMessage(
			screen,
			info.eventId,
			defaultMessage
		)
	}
	
	/**
	 * The request is forwarded unchanged and the API's result is returned as is.
	 */
	suspend fun requestPin(request: AuthPinRequest) = withContext(Dispatchers.IO) { dispatcher.requestPin(request) }
	
}
