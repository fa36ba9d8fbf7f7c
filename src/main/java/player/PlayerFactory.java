package player;

import playermanager.BasePlayerManager;

/**
 * Chooses the player manager class the video player uses; each player gets a new instance of it.
 */
public final class PlayerFactory {
    private static Class<? extends BasePlayerManager> playerManager;

    private PlayerFactory() {
    }

    public static void setPlayerManager(Class<? extends BasePlayerManager> playerManager) {
        PlayerFactory.playerManager = playerManager;
    }

    /** A new instance of the chosen class (it needs a public no-argument constructor). */
    public static BasePlayerManager getPlayManager() {
        try {
            return playerManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + playerManager, e);
        }
    }
}
