package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

/** Provides the empty set, for interfaces that no registered component provides. */
final class m implements Provider<Set<Object>> {
  private m() {
  }

  public static Provider<Set<Object>> a() {
    return new m();
  }

  /** Returns the empty set. */
  @Override
  public Set<Object> get() {
    return Collections.emptySet();
  }
}
