package unnamed;

/** A mission of the mission list (Shop, Protocol MISC 0); claimed = done and its reward not yet taken. */
public final class Mission {
    public byte id;
    public String title;
    public String subtitle;
    public int progress;
    public int goal;
    public boolean claimed;
}
