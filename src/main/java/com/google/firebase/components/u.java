package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class u implements b.b.b.a.d_2, b.b.b.a.c_2 {
  /**
   * Contains <subscriber, executor> pair map that indicates which executor should be used for
   * each subscriber.
   */
  private final Map<Class<?>, ConcurrentHashMap<b.b.b.a.b_2<Object>, Executor>>
      a = new HashMap<>();
  private Queue<b.b.b.a.a_2<?>> b = new ArrayDeque<>();
  private final Executor c;

  u(Executor executor) {
    this.c = executor;
  }

  private synchronized Set<Map.Entry<b.b.b.a.b_2<Object>, Executor>> b(
      b.b.b.a.a_2<?> event) {
    Map<b.b.b.a.b_2<Object>, Executor> executorMap =
        a.get(event.b());
    return executorMap == null ? Collections.emptySet() : executorMap.entrySet();
  }

  /**
   * Replays any bufferred events for every event type previously published for on all subscribers.
   */
  void a() {
    Queue<b.b.b.a.a_2<?>> waitingEvents;
    synchronized (this) {
      if (b != null) {
        waitingEvents = b;
        b = null;
      } else {
        waitingEvents = null;
      }
    }

    if (waitingEvents != null) {
      for (b.b.b.a.a_2<?> waitingEvent : waitingEvents) {
        a(waitingEvent);
      }
    }
  }

  public void a(b.b.b.a.a_2<?> event) {
    com.google.android.gms.common.internal.s.a(event);
    synchronized (this) {
      if (b != null) {
        b.add(event);
        return;
      }
    }

    for (final Map.Entry<b.b.b.a.b_2<Object>, Executor> entry : b(event)) {
      entry.getValue().execute(() -> entry.getKey().a(event));
    }
  }

  @Override
  public <T> void a(Class<T> type, b.b.b.a.b_2<? super T> handler) {
    a(type, this.c, handler);
  }

  @Override
  public synchronized <T> void a(
      Class<T> type, Executor executor, b.b.b.a.b_2<? super T> handler) {
    com.google.android.gms.common.internal.s.a(type);
    com.google.android.gms.common.internal.s.a(handler);
    com.google.android.gms.common.internal.s.a(executor);

    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<>());
    }
    a.get(type).put(handler, executor);
  }
}
