/*
 * Checks how bundled themes are discovered and validated. PlainTheme is registered on the test
 * class path, and starting the application finds it as the only theme, as the default path and
 * with its one resource. Building the registry directly rejects a theme that names a path of its
 * own and rejects two themes that both claim to be the default.
 */
package com.syrodor.theme;

import com.syrodor.Running;
import com.syrodor.theme.spi.BundledThemeProvider;
import com.syrodor.theme.spi.BundledThemes;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BundledThemesTest {

    /** A theme bundled on the test class path (META-INF/services and its resource index). */
    public static final class PlainTheme implements BundledThemeProvider {
        public String id() { return "plain"; }
        public String engine() { return "html"; }
        /**
         * Marking this theme as default makes its path the default path; two such themes are
         * refused.
         */
        public boolean isDefault() { return true; }
    }

    @Test
    void theStartFindsTheBundledThemes() throws Exception {
        try (Running running = new Running()) {
            assertEquals(List.of("/include/templates/plain"), BundledThemes.getInstance().paths());
            assertEquals("/include/templates/plain", BundledThemes.getInstance().defaultPath());
            assertEquals(List.of("include/templates/plain/index.html"), BundledThemes.getInstance().resources());
        }
    }

    @Test
    void aThemeOutsideItsPathsOrTwiceTheDefaultIsRefused() {
        // PlainTheme leaves path() as it is and ends up at /include/templates/plain, while this
        // theme names /elsewhere and is refused with IllegalArgumentException.
        BundledThemeProvider misplaced = new BundledThemeProvider() {
            public String id() { return "plain"; }
            public String engine() { return "html"; }
            public String path() { return "/elsewhere"; }
        };
        assertThrows(IllegalArgumentException.class, () -> new BundledThemes(List.of(misplaced)));
        assertThrows(IllegalStateException.class, () -> new BundledThemes(List.of(new PlainTheme(), new PlainTheme())));
    }
}
