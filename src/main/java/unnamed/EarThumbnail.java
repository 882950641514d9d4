/*
 * Shows one EarRecord as a 100 by 103 thumbnail: the decoded image cropped to a circle, a ring
 * coloured by side (1 left, anything else right), an orange dot when reported and a green dot when
 * selected. Mouse handling goes to EarThumbnailMouseListener, which sets pressed and ringColor.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public final class EarThumbnail extends JPanel
{
    private final EarRecord ear;
    Image image;
    Color ringColor;
    EarViewListener viewListener;
    boolean pressed;

public EarThumbnail(final JPanel parentPanel, EarRecord r){
    ear = r;
    this.addMouseListener(new EarThumbnailMouseListener(this, r, parentPanel));

    try{
        // If the bytes cannot be read, image stays null.
        image = ImageIO.read(new ByteArrayInputStream(r.imageData));
    }catch(IOException e){}

    ringColor = (r.side == 1) ? Colors.leftEar : Colors.rightEar;
        
    setPreferredSize(new Dimension(100, 103));
}

@Override public void paintComponent(Graphics g){
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D) g;

    /* Clipped circular frame */
    Ellipse2D circle = new Ellipse2D.Double(2, 2, 94, 94);
    g2d.setClip(circle);
    g2d.drawImage(image, 0, 0, 98, 98, null);
    // The clip is removed before drawing the ring so the 4-pixel stroke, centred on the circle
    // edge, is not cut in half.
    g2d.setClip(null);

    /* Colored ring marking the ear side */
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setStroke(new BasicStroke(4));
    g2d.setColor(ringColor);
    g2d.draw(circle);

    if(ear.reported){
        g2d.setColor(Color.orange);
        g2d.fillOval(0, 78, 19, 19);
    }
    if(ear.selected){
        g2d.setColor(Color.green);
        g2d.fillOval(78, 78, 19, 19);
    }
}
}
