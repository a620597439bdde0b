/*
 * Event bus that both takes subscriptions and publishes events. Until a() is first called, publish
 * only queues events. a() swaps the queue for null under the lock and replays it. After that, each
 * publish looks up the handlers for the event's type and hands each one to the executor it was
 * subscribed with. Subscriptions change under the object's lock, while dispatch walks a concurrent
 * map outside it.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class u implements Subscriber, Publisher {
  /**
   * Contains <subscriber, executor> pair map that indicates which executor should be used for
   * each subscriber.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
      a = new HashMap<>();
  /**
   * Holds events published before a(); it is null afterwards, and publish treats that null as the
   * signal to dispatch at once.
   */
  private Queue<Event<?>> b = new ArrayDeque<>();
  private final Executor c;

  u(Executor executor) {
    this.c = executor;
  }

  /**
   * Returns the live entry set of the concurrent map, so iterating it after the lock is released
   * tolerates concurrent subscribe or unsubscribe; unknown types give an empty set.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(
      Event<?> event) {
    Map<EventHandler<Object>, Executor> executorMap =
        a.get(event.getType());
    return executorMap == null ? Collections.emptySet() : executorMap.entrySet();
  }

  /**
   * Replays any bufferred events for every event type previously published for on all subscribers.
   */
  void a() {
    Queue<Event<?>> waitingEvents;
    synchronized (this) {
      // A second call finds null and does nothing, so replay happens at most once.
      if (b != null) {
        waitingEvents = b;
        b = null;
      } else {
        waitingEvents = null;
      }
    }

    if (waitingEvents != null) {
      for (Event<?> waitingEvent : waitingEvents) {
        // Replay runs outside the lock, and since b is already null, publish dispatches each event
        // instead of queueing it again.
        publish(waitingEvent);
      }
    }
  }

  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (b != null) {
        b.add(event);
        return;
      }
    }

    for (final Map.Entry<EventHandler<Object>, Executor> entry : b(event)) {
      // Work is handed to each handler's own executor; this method does not wait for handlers to
      // finish.
      entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    // A handler subscribed without an executor uses the one given to the constructor.
    subscribe(type, this.c, handler);
  }

  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);

    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<>());
    }
    // Subscribing the same handler to a type again replaces its executor rather than adding a
    // second entry.
    a.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);

    if (a.containsKey(type)) {
      a.get(type).remove(handler);
    }
  }
}
