package system.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A shell command's whole output comes back, however long it is. */
public class ShellUtilsTest {

    @Test(timeout = 20000)
    public void outputLongerThanThePipeBufferIsReadWhole() {
        String output = ShellUtils.getInstance().execShell("seq 1 30000");
        String[] lines = output.trim().split("\n");
        assertEquals(30000, lines.length);
        assertTrue(output.endsWith("30000\n"));
    }
}
