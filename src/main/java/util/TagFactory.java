package util;

/**
 * Log tags named after their class.
 */
public class TagFactory
{
    public static String tagFor(Class<?> type)
    {
        // Nested classes give only their own name; anonymous classes give an empty string.
        return type.getSimpleName();
    }
}
