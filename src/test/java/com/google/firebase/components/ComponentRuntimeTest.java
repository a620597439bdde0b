/*
 * Checks, through its assertions, a runtime of class n built from one registrar. It should resolve
 * a single component and set-valued components, and give an empty set when nothing contributes.
 * Eager factories should run, and queued events should be delivered, only once a(true) is called.
 * A graph with a missing required dependency or a cycle should be rejected while it is built.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ComponentRuntimeTest {
    /**
     * Wraps the given components in a single lambda registrar and passes Runnable::run, which runs
     * any Runnable handed to it at once on the calling thread, so the assertions need no waiting.
     */
    private static n runtime(Component<?>... components) {
        ComponentRegistrar registrar = () -> Arrays.asList(components);
        return new n(Runnable::run, Collections.singletonList(registrar));
    }

    @Test
    public void resolvesSinglyAndAsSetsMakesEagerOnesAndDeliversQueuedEvents() {
        List<String> made = new ArrayList<>();
        List<String> delivered = new ArrayList<>();
        // StringBuilder requires String, so its factory gets "Ezboarding" and yields "Hello
        // Ezboarding"; both intoSet entries feed the CharSequence set, giving {"bus", "stop"}.
        n runtime = runtime(
                Component.of("Ezboarding", String.class),
                Component.builder(StringBuilder.class).add(Dependency.required(String.class))
                        .factory(c -> new StringBuilder("Hello " + c.get(String.class))).build(),
                Component.builder(Integer.class).alwaysEager().factory(c -> { made.add("always"); return 1; }).build(),
                Component.builder(Long.class).eagerInDefaultApp().factory(c -> { made.add("app"); return 2L; }).build(),
                Component.intoSet("bus", CharSequence.class),
                Component.intoSet("stop", CharSequence.class));

        assertEquals("Hello Ezboarding", runtime.get(StringBuilder.class).toString());
        assertEquals(new HashSet<>(Arrays.asList("bus", "stop")), runtime.setOf(CharSequence.class));
        // Nothing contributes to Double, so an empty set is expected rather than an exception.
        assertTrue(runtime.setOf(Double.class).isEmpty());

        runtime.get(Subscriber.class).subscribe(String.class, e -> delivered.add(e.getPayload()));
        runtime.get(Publisher.class).publish(new Event<>(String.class, "boarded"));
        // At this point neither eager factory has run and the published event has not reached the
        // subscriber.
        assertTrue(made.isEmpty() && delivered.isEmpty());

        // After a(true) both the alwaysEager Integer and the eagerInDefaultApp Long are expected
        // to have been made, and the event published earlier is expected to arrive.
        runtime.a(true);
        // Compared as sets because the order of the two eager factories is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("always", "app")), new HashSet<>(made));
        assertEquals(Collections.singletonList("boarded"), delivered);
    }

    @Test
    public void refusesAMissingRequiredDependencyAndACycle() {
        try {
            // Only StringBuilder is registered, so its required String has no provider and
            // building the runtime must throw DependencyException.
            runtime(Component.builder(StringBuilder.class).add(Dependency.required(String.class))
                    .factory(c -> new StringBuilder()).build());
            fail("missing dependency accepted");
        } catch (DependencyException expected) {
        }
        try {
            // String needs Integer and Integer needs String, a two-node cycle that must raise
            // DependencyCycleException.
            runtime(Component.builder(String.class).add(Dependency.required(Integer.class)).factory(c -> "").build(),
                    Component.builder(Integer.class).add(Dependency.required(String.class)).factory(c -> 1).build());
            fail("cycle accepted");
        } catch (DependencyCycleException expected) {
        }
    }
}
