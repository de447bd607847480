// Stand-in for Bukkit's EventHandler (Bukkit is served by no registry reached here): marks a listener
// method that the plug-in manager calls for events of its parameter's class.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
