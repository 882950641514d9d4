package unnamed;

/**
 * Stand-in for the audiometer hardware, a device that is not here: it holds the routing it was
 * last given and prints it.
 */
final class Audiometer {
    int channel;
    int conduction;
    int stereo;
    int ear;
    int noise;

    void route(int channel, int conduction, int stereo, int ear, int noise) {
        this.channel = channel;
        this.conduction = conduction;
        this.stereo = stereo;
        this.ear = ear;
        this.noise = noise;
        System.out.println("audiometer: channel " + channel + ", conduction " + conduction + ", stereo " + stereo
                + ", ear " + ear + ", noise " + noise);
    }
}
