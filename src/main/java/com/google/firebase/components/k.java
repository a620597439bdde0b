package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Holds a single component. Calling {@link #get} builds its instance through the component's
 * factory.
 */
final class k implements Provider<Object> {
  private final n a;
  private final Component<?> b;

  private k(n a, Component<?> b) {
    this.a = a;
    this.b = b;
  }

  public static Provider<?> a(n runtime, Component<?> component) {
    return new k(runtime, component);
  }

  /** Returns a new instance built by the component's factory. */
  @Override
  public Object get() {
    return b.getFactory().create(new RestrictedComponentContainer(b, a));
  }
}
