package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Resolves registered components by interface, singly or as sets. {@link #a(boolean)} should be
 * called after all components have been registered.
 */
public class n extends a_2 {
  @SuppressWarnings("rawTypes")
  private static final b.b.b.b.a_2<Set<Object>> a = m.a();

  private final Map<e_2<?>, v<?>> b = new HashMap<>();
  private final Map<Class<?>, v<?>> c = new HashMap<>();
  @SuppressWarnings("rawTypes")
  private final Map<Class<?>, v<Set<?>>> d = new HashMap<>();
  private final u e;

  /**
   * Accepts a list of component registrars, from which components are extracted and then
   * indexed.
   */
  public n(
      Executor executor,
      Iterable<j> registrars,
      e_2<?>... additionalComponents) {
    e = new u(executor);
    List<e_2<?>> messageBusComponent = new ArrayList<>();
    messageBusComponent.add(
        e_2.a(
            e,
            u.class,
            b.b.b.a.d_2.class,
            b.b.b.a.c_2.class));
    for (j componentRegistrar : registrars) {
      messageBusComponent.addAll(componentRegistrar.getComponents());
    }
    Collections.addAll(messageBusComponent, additionalComponents);
    p.a(messageBusComponent);
    for (e_2<?> component : messageBusComponent) {
      b.put(component, new v<>(k.a(this, component)));
    }
    a();
    b();
  }

  private void a() {
    for (Map.Entry<e_2<?>, v<?>> entry : b.entrySet()) {
      e_2<?> component = entry.getKey();
      if (!component.g()) {
        continue;
      }
      v<?> componentProvider = entry.getValue();
      for (Class<?> klass : component.c()) {
        c.put(klass, componentProvider);
      }
    }
    c();
  }

  private void b() {
    Map<Class<?>, Set<v<?>>> componentsToAdd = new HashMap<>();
    for (Map.Entry<e_2<?>, v<?>> entry : b.entrySet()) {
      e_2<?> component = entry.getKey();
      if (component.g()) {
        continue;
      }
      v<?> componentProvider = entry.getValue();
      for (Class<?> klass : component.c()) {
        if (!componentsToAdd.containsKey(klass)) {
          componentsToAdd.put(klass, new HashSet<>());
        }
        componentsToAdd.get(klass).add(componentProvider);
      }
    }
    for (Map.Entry<Class<?>, Set<v<?>>> entry : componentsToAdd.entrySet()) {
      final Set<v<?>> value = entry.getValue();
      d.put(entry.getKey(), new v<Set<?>>(
          () -> {
            Set<Object> collection = new HashSet<>();
            for (v<?> provider : value) {
              collection.add(provider.get());
            }
            return Collections.unmodifiableSet(collection);
          }));
    }
  }

  private void c() {
    for (e_2<?> component : b.keySet()) {
      for (q dependency : component.a()) {
        if (dependency.c() && !c.containsKey(dependency.a())) {
          throw new w(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.a()));
        }
      }
    }
  }

  /**
   * Instantiates the eager components, and those eager in the default app when the flag is set,
   * then delivers the buffered events.
   */
  public void a(boolean eagerApp) {
    for (Map.Entry<e_2<?>, v<?>> entry : b.entrySet()) {
      e_2<?> component = entry.getKey();
      v<?> lazy = entry.getValue();
      if (component.e() || (component.f() && eagerApp)) {
        lazy.get();
      }
    }
    e.a();
  }

  /** Returns implementation of the requested interface. */
  @Override
  public <T> b.b.b.b.a_2<T> b(Class<T> anInterface) {
    com.google.android.gms.common.internal.s.a(anInterface, "Null interface requested.");
    return (b.b.b.b.a_2<T>) c.get(anInterface);
  }

  @SuppressWarnings("rawTypes")
  @Override
  public <T> b.b.b.b.a_2<Set<T>> c(Class<T> anInterface) {
    v<Set<T>> lazy = (v) d.get(anInterface);
    return lazy != null ? lazy : (b.b.b.b.a_2) a;
  }
}
