package com.google.firebase.components;

/**
 * Holds a single component. Calling {@link #get} builds its instance through the component's
 * factory.
 */
final class k implements b.b.b.b.a_2<Object> {
  private final n a;
  private final e_2<?> b;

  private k(n a, e_2<?> b) {
    this.a = a;
    this.b = b;
  }

  public static b.b.b.b.a_2<?> a(n runtime, e_2<?> component) {
    return new k(runtime, component);
  }

  /** Returns a new instance built by the component's factory. */
  @Override
  public Object get() {
    return b.b().a(new x(b, a));
  }
}
