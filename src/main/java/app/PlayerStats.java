package app;

/** A player's score, level and lives. */
public class PlayerStats {
    public int score;
    public int level;
    public int lives;

    public PlayerStats(int score, int level, int lives) {
        this.score = score;
        this.level = level;
        this.lives = lives;
    }
}
