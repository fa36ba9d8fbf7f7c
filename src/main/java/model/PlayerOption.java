package model;

/**
 * An option for a player engine, handed to BasePlayerManager.initVideoPlayer. The Exo engine takes
 * none, so it has no members yet.
 */
public class PlayerOption {
}
