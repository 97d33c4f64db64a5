/*
 * Runs the user activity report. start derives a flow from the app-state flow and hands it,
 * wrapped with a start$2 block, to j.A with a scope created once in the constructor.
 */
package com.syrefen.metrics;

import com.syrefen.AppUtilsKt;
import com.syrefen.api.ApiService;
import com.syrefen.app.AppStateSource;
import com.syrefen.app.DefaultAppStateSource;
import com.syrefen.auth.data.AuthRepository;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;
import kotlinx.coroutines.flow.s_2;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class DefaultUserActivityService implements ActivityMetricsSource, KoinComponent {

  public final AppStateSource app;
  public final ApiService api;
  public final AuthRepository authStorage;

  public final CoroutineScope scope;

  public DefaultUserActivityService(
      AppStateSource app,
      ApiService api,
      AuthRepository authStorage
  ) {
    this.app = app;
    this.api = api;
    this.authStorage = authStorage;
    this.scope = AppUtilsKt.createMainScope();
  }

  public final void start() {
    // The cast requires app to be a DefaultAppStateSource; any other AppStateSource implementation
    // throws ClassCastException here.
    Flow activityFlow = j.F(((DefaultAppStateSource) app).flow, new UserActivityFlatMapLatest(this));

    // UserActivityFlatMapLatest and the start$2 block both receive this service, and through its
    // public fields they can reach api and authStorage.
    j.A(new s_2(activityFlow, new DefaultUserActivityService$start$2(
        this,
        null
    ), 1), this.scope);
  }

  @Override
  public final Koin getKoin() {
    return C5.a();
  }
}
