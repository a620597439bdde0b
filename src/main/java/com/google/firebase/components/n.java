/*
 * Builds a dependency container: the constructor gathers the event bus as a component, every
 * registrar's components and the extra ones, runs a cycle check, and wraps each component in a
 * Lazy so nothing is built until it is asked for. Components whose isValue() is true are then
 * indexed by each interface they provide, and every required dependency is checked against that
 * index. The other components are grouped per interface into sets that are built lazily. The
 * public a(boolean) is meant to run after construction; it builds eager components and releases
 * events the bus held back meanwhile.
 */
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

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
public class n extends AbstractComponentContainer {
  /**
   * Fallback that setOfProvider hands out when no component contributes to a set of the requested
   * interface.
   */
  @SuppressWarnings("rawTypes")
  private static final Provider<Set<Object>> a = m.a();

  /**
   * One Lazy per registered component; both indexes below hold these same Lazy objects, so single
   * and set lookups reach one shared wrapper per component.
   */
  private final Map<Component<?>, Lazy<?>> b = new HashMap<>();
  /**
   * Interface to provider, filled only from components whose isValue() is true.
   */
  private final Map<Class<?>, Lazy<?>> c = new HashMap<>();
  /**
   * Interface to a Lazy that builds the set of every contributor whose isValue() is false.
   */
  @SuppressWarnings("rawTypes")
  private final Map<Class<?>, Lazy<Set<?>>> d = new HashMap<>();
  /**
   * The event bus, also registered as a component so other components can depend on it as
   * Subscriber or Publisher.
   */
  private final u e;

  /**
   * Accepts a list of component registrars, from which components are extracted and then
   * indexed.
   */
  public n(
      Executor executor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    e = new u(executor);
    List<Component<?>> messageBusComponent = new ArrayList<>();
    // The bus goes in first as an already built instance, exposed under its own class and both
    // event interfaces.
    messageBusComponent.add(
        Component.of(
            e,
            u.class,
            Subscriber.class,
            Publisher.class));
    for (ComponentRegistrar componentRegistrar : registrars) {
      messageBusComponent.addAll(componentRegistrar.getComponents());
    }
    Collections.addAll(messageBusComponent, additionalComponents);
    // The cycle check sees the full list before any wrapping or indexing is done.
    CycleDetector.detect(messageBusComponent);
    for (Component<?> component : messageBusComponent) {
      // k.a wraps the component so its factory runs with a container restricted to that component
      // and backed by this one.
      b.put(component, new Lazy<>(k.a(this, component)));
    }
    // The single index is built and validated before the set index, so a DependencyException stops
    // the constructor before b() runs.
    a();
    b();
  }

  private void a() {
    for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
      Component<?> component = entry.getKey();
      if (!component.isValue()) {
        continue;
      }
      Lazy<?> componentProvider = entry.getValue();
      for (Class<?> klass : component.getProvidedInterfaces()) {
        c.put(klass, componentProvider);
      }
    }
    c();
  }

  private void b() {
    Map<Class<?>, Set<Lazy<?>>> componentsToAdd = new HashMap<>();
    for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
      Component<?> component = entry.getKey();
      if (component.isValue()) {
        continue;
      }
      Lazy<?> componentProvider = entry.getValue();
      for (Class<?> klass : component.getProvidedInterfaces()) {
        if (!componentsToAdd.containsKey(klass)) {
          componentsToAdd.put(klass, new HashSet<>());
        }
        componentsToAdd.get(klass).add(componentProvider);
      }
    }
    for (Map.Entry<Class<?>, Set<Lazy<?>>> entry : componentsToAdd.entrySet()) {
      final Set<Lazy<?>> value = entry.getValue();
      // Each set is built on first get by calling every contributor's Lazy and is then returned
      // unmodifiable; because a HashSet is used, equal instances from two contributors collapse
      // into one element.
      d.put(entry.getKey(), new Lazy<Set<?>>(
          () -> {
            Set<Object> collection = new HashSet<>();
            for (Lazy<?> provider : value) {
              collection.add(provider.get());
            }
            return Collections.unmodifiableSet(collection);
          }));
    }
  }

  private void c() {
    for (Component<?> component : b.keySet()) {
      for (Dependency dependency : component.getDependencies()) {
        // Only required dependencies are checked, and only against the single index, so a required
        // interface supplied only by set contributors still throws.
        if (dependency.isRequired() && !c.containsKey(dependency.getInterface())) {
          throw new DependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component,
                  dependency.getInterface()));
        }
      }
    }
  }

  /**
   * Instantiates the eager components, and those eager in the default app when the flag is set,
   * then delivers the buffered events.
   */
  public void a(boolean eagerApp) {
    for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
      Component<?> component = entry.getKey();
      Lazy<?> lazy = entry.getValue();
      // Example: with eagerApp false, a component that is eager only in the default app stays
      // unbuilt until it is first requested.
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerApp)) {
        lazy.get();
      }
    }
    // The bus is drained last, so events published while eager components were being built are
    // delivered after all of them exist.
    e.a();
  }

  /** Returns implementation of the requested interface. */
  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Gives null for an interface that no value component provides; the cast is unchecked.
    return (Provider<T>) c.get(anInterface);
  }

  @SuppressWarnings("rawTypes")
  @Override
  public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
    Lazy<Set<T>> lazy = (Lazy) d.get(anInterface);
    // Never returns null: interfaces with no contributors get the shared provider a.
    return lazy != null ? lazy : (Provider) a;
  }
}
