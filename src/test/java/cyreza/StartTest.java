package cyreza;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsTheWelcomePage() throws Exception {
        Phone.start();
        assertNotNull(Phone.on(FirstExperienceScreen.class));
    }
}
