/*
 * Writes a palette of color pieces to a file. saveToFile opens the file, writeToFile picks the
 * format from the extension, and each format writer emits one line per piece from that piece's
 * adjusted sRGB color.
 */
package colorramp.io;

import colorramp.basic.ColorPiece;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.cylaria.color.SRGB;

//Save the ColorPiece[] to a file
public class DataWriter {
    //save ColorPiece
    public static void saveToFile(File file, String extension, ColorPiece[] palette){
        try{
            // If the file cannot be opened, this throws a FileNotFoundException, which the catch
            // below prints; nothing is written.
            PrintWriter writer = new PrintWriter(file);
            writeToFile(writer, extension, palette);
            writer.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    private static void writeToFile(PrintWriter writer, String extension, ColorPiece[] palette){
        // The comparison is case-sensitive, so "CSV" or "txt" falls through to plain text.
        if (extension.equals("csv")) {
            writeCSV(writer, palette);
        } else {
            writeTXT(writer, palette);
        }
    }

    //TXT write
    private static void writeTXT(PrintWriter writer, ColorPiece[] palette){
        // An empty palette writes nothing here, leaving an empty file.
        for (int i=0; i<palette.length; i++){
            SRGB sRGB = palette[i].getAdjustedSRGB();
            // The "#" prefix matches what DataReader.readLine expects, since it drops the first
            // character.
            String hex = sRGB.getHEX("#");
            writer.println(hex);
        }
    }

    //writing to CSV
    private static void writeCSV(PrintWriter writer, ColorPiece[] palette){
        //Labeling
        writer.println("hex,red,green,blue");

        //writing to file(Each line is 'hex,red,green,blue')
        for (int i=0; i<palette.length; i++){
            SRGB sRGB = palette[i].getAdjustedSRGB();
            String hex = sRGB.getHEX("#");
            writer.println(hex+","+sRGB.getRed()+","+sRGB.getGreen()+","+sRGB.getBlue());
        }
    }
}
