package app.util;

import io.reactivex.c_2;
import io.reactivex.y_2;
import reactive.FlowableSource;

/**
 * Every overload passes subscribeScheduler first and observeScheduler second to its upstream, one
 * overload per implemented type.
 */
abstract class SchedulerTransformer implements io.reactivex.r_2, io.reactivex.z_2, io.reactivex.d, io.reactivex.j_2 {
  private final io.reactivex.t_2 subscribeScheduler;
  private final io.reactivex.t_2 observeScheduler;

  public SchedulerTransformer(io.reactivex.t_2 subscribeScheduler, io.reactivex.t_2 observeScheduler) {
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;
  }

  @Override
  public y_2 a(io.reactivex.u_2 upstream) {
    return upstream.m(subscribeScheduler).h(observeScheduler);

  }

  @Override
  public FlowableSource b(io.reactivex.f_2 upstream) {
    return upstream.w(subscribeScheduler).l(observeScheduler);
  }

  @Override
  public c_2 c(io.reactivex.a_2 upstream) {
    return upstream.j(subscribeScheduler).g(observeScheduler);
  }

  @Override
  public io.reactivex.q_2 d(io.reactivex.n_2 upstream) {
    return upstream.I(subscribeScheduler).x(observeScheduler);
  }


}
