package player;

import playermanager.BasePlayerManager;

/**
 * Chooses the player manager class the video player uses.
 */
public final class PlayerFactory {
    private static Class<? extends BasePlayerManager> playerManager;

    private PlayerFactory() {
    }

    public static void setPlayerManager(Class<? extends BasePlayerManager> playerManager) {
        PlayerFactory.playerManager = playerManager;
    }
}
