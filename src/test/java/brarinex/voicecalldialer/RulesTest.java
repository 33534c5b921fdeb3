/*
 * Checks the text-matching rules and the repository's contact lists and voice search. Contacts
 * come from TestContacts, registered and filled before a load; a test that registers nothing sees
 * what load does when nothing can be read.
 */
package brarinex.voicecalldialer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contact.data.ContactRepository;
import search.TextMatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The name matching and the repository's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    @Test
    public void namesMatchIgnoringCaseAndDistanceIsNormalised()
    {
        // Matching ignores case and finds the query inside the name; an empty query matches, and a
        // query longer than the name does not.
        assertTrue(TextMatcher.matches("Alice Smith", "SMI"));
        assertTrue(TextMatcher.matches("Alice Smith", ""));
        assertFalse(TextMatcher.matches("Alice", "Alice Smith"));
        assertEquals(0f, TextMatcher.distance("Bob", "bob"), 0);
        // The expected values fit a case-blind edit distance divided by the longer length: one
        // missing letter over the four of John gives 0.25, and three changes over three letters
        // give 1.
        assertEquals(0.25f, TextMatcher.distance("John", "jon"), 0.0001);
        assertEquals(1f, TextMatcher.distance("abc", "xyz"), 0);
    }

    @Test
    public void repositoryListsAllStarredAndVoiceSearchWithinTolerance()
    {
        TestContacts.register();
        TestContacts.add("Alice Smith", "111", null, true);
        TestContacts.add("Carol White", "333", null, false);
        ContactRepository repository = ContactRepository.getInstance();
        repository.load(RuntimeEnvironment.getApplication());
        assertEquals(2, repository.getContacts().size());
        assertEquals(1, repository.getFavourites().size());
        assertEquals("111", repository.getFavourites().get(0).getNumber());

        // Tolerance 0.6 finds nothing for carl while 0.7 finds Carol White, so a larger tolerance
        // lets looser matches through.
        repository.search("carl", 0.6f);
        assertEquals(0, repository.getPending().size());
        repository.search("carl", 0.7f);
        assertEquals("Carol White", repository.getPending().get(0).getName());
        repository.search("SMITH", 0.5f);
        assertEquals("Alice Smith", repository.getPending().get(0).getName());
    }

    @Test
    public void unreadableContactsLeaveListsEmpty()
    {
        ContactRepository repository = ContactRepository.getInstance();
        repository.load(RuntimeEnvironment.getApplication());
        // With no provider registered, load leaves both lists null, yet search still yields an
        // empty pending list rather than null.
        assertNull(repository.getContacts());
        assertNull(repository.getFavourites());
        repository.search("alice", 0.7f);
        assertEquals(0, repository.getPending().size());
    }
}
