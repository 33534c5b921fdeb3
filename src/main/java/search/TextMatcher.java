package search;

import java.util.Locale;

/**
 * Matches contact names against typed or spoken text.
 */
public class TextMatcher
{
    /**
     * True when the name contains the query, ignoring case; an empty query matches every name.
     */
    public static boolean matches(String name, String query)
    {
        // Both texts are lowercased with the default locale. A null name or query throws
        // NullPointerException.
        return name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    /**
     * Edit distance between the two texts, ignoring case, divided by the longer length: 0 for
     * equal texts, 1 for texts with nothing in common.
     */
    public static float distance(String first, String second)
    {
        String a = first.toLowerCase(Locale.getDefault());
        String b = second.toLowerCase(Locale.getDefault());
        int longer = Math.max(a.length(), b.length());
        // Two empty texts give 0 and avoid dividing by zero.
        if (longer == 0)
        {
            return 0;
        }
        // Keeps only two rows of the edit matrix, so memory grows with the second text alone.
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++)
        {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++)
        {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++)
            {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                // The minimum of deleting, inserting or substituting one character.
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // After the last swap, previous holds the final row. Example: "bob" and "rob" give 1 / 3 =
        // 0.33.
        return previous[b.length()] / (float) longer;
    }
}
