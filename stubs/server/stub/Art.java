/*
 * Stand-in for the game's server (loopback only): the pictures it serves, drawn with Java2D and
 * encoded as PNG with ImageIO. Map pieces are opaque (every pixel is terrain); icons, the
 * equipment icon sheet and the ten part sheets are small generated drawings. Every PNG stays far
 * below the 32767 bytes an i16 length allows.
 */
package stub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Art {
    /** Part sheets: 6 frames of 24 px across, one 24 px row per unit row (section * 2 + grade). */
    static final int CELL = 24;
    static final int PART = 24;

    private static final Map<String, byte[]> cache = new HashMap<String, byte[]>();

    private Art() {
    }

    static synchronized byte[] piece(int id) {
        String key = "piece" + id;
        byte[] png = cache.get(key);
        if (png == null) {
            png = png(drawPiece(id));
            cache.put(key, png);
        }
        return png;
    }

    /** kind 0 equipment type, 1 avatar or clan, 3 shop item. */
    static synchronized byte[] icon(int kind, int id) {
        String key = "icon" + kind + "." + id;
        byte[] png = cache.get(key);
        if (png == null) {
            png = png(drawIcon(kind, id, kind == 1 ? 24 : 16));
            cache.put(key, png);
        }
        return png;
    }

    static synchronized byte[] iconSheet(int count) {
        String key = "sheet" + count;
        byte[] png = cache.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16 * count, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            for (int i = 0; i < count; i++) {
                BufferedImage one = drawIcon(0, i, 16);
                g.drawImage(one, 0, i * 16, null);
            }
            g.dispose();
            png = png(img);
            cache.put(key, png);
        }
        return png;
    }

    /** Sheet {@code index} (0..9): same layout in every sheet, coloured by index. */
    static synchronized byte[] partSheet(int index) {
        String key = "parts" + index;
        byte[] png = cache.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(6 * CELL, 10 * CELL, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            Color base = Color.getHSBColor((index * 36) / 360f, 0.65f, 0.85f);
            for (int row = 0; row < 10; row++) {
                int section = row / 2;
                Color c = (row % 2 == 0) ? base : base.darker();
                for (int f = 0; f < 6; f++) {
                    drawPart(g, f * CELL, row * CELL + (f % 2), section, c);
                }
            }
            g.dispose();
            png = png(img);
            cache.put(key, png);
        }
        return png;
    }

    private static void drawPart(Graphics2D g, int x, int y, int section, Color c) {
        g.setColor(c);
        switch (section) {
            case 0: // head
                g.fillOval(x + 7, y, 10, 10);
                g.setColor(Color.BLACK);
                g.fillRect(x + 13, y + 3, 2, 2);
                break;
            case 1: // body
                g.fillRect(x + 6, y + 9, 12, 8);
                break;
            case 2: // arms
                g.fillRect(x + 3, y + 10, 3, 6);
                g.fillRect(x + 18, y + 10, 3, 6);
                break;
            case 3: // legs
                g.fillRect(x + 7, y + 17, 4, 6);
                g.fillRect(x + 13, y + 17, 4, 6);
                break;
            default: // weapon
                g.setColor(Color.DARK_GRAY);
                g.fillRect(x + 12, y + 12, 12, 3);
                g.setColor(c);
                g.fillRect(x + 10, y + 11, 4, 5);
                break;
        }
    }

    private static BufferedImage drawIcon(int kind, int id, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor(((id * 47 + kind * 90) % 360) / 360f, 0.7f, 0.9f);
        g.setColor(c);
        g.fillRoundRect(1, 1, size - 2, size - 2, 5, 5);
        g.setColor(c.darker().darker());
        g.setStroke(new BasicStroke(1f));
        g.drawRoundRect(1, 1, size - 3, size - 3, 5, 5);
        // a small mark that differs by id so neighbouring icons can be told apart
        g.setColor(Color.WHITE);
        int m = size / 4;
        switch (id % 4) {
            case 0: g.fillOval(m, m, size - 2 * m, size - 2 * m); break;
            case 1: g.fillRect(m, m, size - 2 * m, size - 2 * m); break;
            case 2: g.fillPolygon(new int[]{size / 2, size - m, m}, new int[]{m, size - m, size - m}, 3); break;
            default: g.drawLine(m, m, size - m, size - m); g.drawLine(size - m, m, m, size - m); break;
        }
        g.dispose();
        return img;
    }

    private static BufferedImage drawPiece(int id) {
        int[] def = Catalog.piece(id);
        int w = def[0];
        int h = def[1];
        int style = def[2];
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color body;
        Color top;
        switch (style) {
            case 1: body = new Color(0xC8A060); top = new Color(0xE8D090); break;  // sand
            case 2: body = new Color(0x707880); top = new Color(0x9098A0); break;  // rock
            case 3: body = new Color(0x505860); top = new Color(0x8890A0); break;  // metal (fixed)
            default: body = new Color(0x8B5A2B); top = new Color(0x3CA03C); break; // soil with grass
        }
        g.setColor(body);
        g.fillRect(0, 0, w, h);
        if (style == 3) {
            g.setColor(top);
            g.drawRect(0, 0, w - 1, h - 1);
            g.drawRect(3, 3, w - 7, h - 7);
            for (int x = 8; x < w - 4; x += 16) {
                g.fillOval(x, 6, 4, 4);
                g.fillOval(x, h - 10, 4, 4);
            }
        } else {
            g.setColor(body.darker());
            for (int y = 12; y < h; y += 12) {
                for (int x = ((y / 12) % 2) * 10; x < w; x += 20) {
                    g.fillRect(x, y, 4, 3);
                }
            }
            g.setColor(top);
            g.fillRect(0, 0, w, 6);
        }
        g.dispose();
        return img;
    }

    /** Palette copy of a drawing with at most 256 colours (alpha kept), for small PNGs. */
    private static BufferedImage indexed(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] argb = img.getRGB(0, 0, w, h, null, 0, w);
        Map<Integer, Integer> index = new HashMap<Integer, Integer>();
        for (int v : argb) {
            if (!index.containsKey(v)) {
                if (index.size() == 256) {
                    return img;
                }
                index.put(v, index.size());
            }
        }
        int n = Math.max(2, index.size());
        byte[] r = new byte[n];
        byte[] g = new byte[n];
        byte[] b = new byte[n];
        byte[] a = new byte[n];
        for (Map.Entry<Integer, Integer> e : index.entrySet()) {
            int v = e.getKey();
            int i = e.getValue();
            a[i] = (byte) (v >>> 24);
            r[i] = (byte) (v >> 16);
            g[i] = (byte) (v >> 8);
            b[i] = (byte) v;
        }
        IndexColorModel cm = new IndexColorModel(8, n, r, g, b, a);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, cm);
        byte[] px = ((DataBufferByte) out.getRaster().getDataBuffer()).getData();
        for (int k = 0; k < argb.length; k++) {
            px[k] = (byte) (int) index.get(argb[k]);
        }
        return out;
    }

    private static byte[] png(BufferedImage drawing) {
        try {
            BufferedImage img = indexed(drawing);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            byte[] png = out.toByteArray();
            if (png.length > Short.MAX_VALUE) {
                throw new IllegalStateException("PNG too large: " + png.length);
            }
            return png;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
