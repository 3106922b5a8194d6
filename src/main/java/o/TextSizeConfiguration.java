/*
 * Tool configuration that also exposes a default, minimum and maximum text size.
 */
package o;

public interface TextSizeConfiguration extends ToolConfiguration {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
