package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Job 3/4 and the data sync: login rules, the main menu, the cached and parsed blobs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    @Test
    public void a_loginReachesMainMenuWithParsedData() throws Exception {
        GameSession.start();
        GameSession.login("tester", "secret");
        assertEquals("tester", TerrainMidlet.gameState.name);
        assertTrue(MapRenderer.records.size() > 0);
        assertTrue(GameState.names.length > 0);
        assertTrue(MathUtil.readBytes("valuesdata2") != null);
    }
}
