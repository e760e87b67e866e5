package colorramp.io;

import colorramp.colorpath.CustomPathUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cylaria.color.SRGB;

//Read color data from file and construct a CustomPath
public class DataReader {
    //input - File
    public static SRGB[] read(File file, String extension){
        List<Integer> hexList = new ArrayList<Integer>();

        //Preparing the raw data of the color
        try(BufferedReader rawData = new BufferedReader(new FileReader(file))){

            //Read all data in the file by line
            while(rawData.ready()){
                String line = rawData.readLine();
                int hex = readLine(line);
                hexList.add(hex);
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        //Construct SRGB
        int paletteSize = hexList.size();
        SRGB[] palette = new SRGB[paletteSize];
        for (int i=0; i<paletteSize; i++){
            palette[i] = makeSRGB(hexList.get(i));
        }

        return palette;
    }

    //input - File
    //Construct a CustomPath by reading the color data from a file
    public static CustomPathUI readPath(File file, String extension){
        //Get color data from file
        SRGB[] basePalette = read(file, extension);

        //Construct a CustomPath
        CustomPathUI customPath = new CustomPathUI(basePalette);
        return customPath;
    }

    //input - text
    //Retrieve and construct SRGB using the color data in text format
    public static SRGB[] readSRGBfromText(String text){
        List<Integer> hexList = new ArrayList<Integer>();

        //Separate the input string into lines
        String lines[] = text.split("\n");
        //Read all data by line
        for (String line : lines) {
            int hex = readLine(line);
            hexList.add(hex);
        }

        //Construct SRGB
        int paletteSize = hexList.size();
        SRGB[] palette = new SRGB[paletteSize];
        for (int i=0; i<paletteSize; i++){
            palette[i] = makeSRGB(hexList.get(i));
        }

        return palette;
    }

    //input - String(1 line of color data)
    //convert string to integer
    //Expects '#RRGGBB': the first character is skipped.
    private static int readLine(String line){
        return Integer.parseInt(line.substring(1), 16);
    }

    //input - color code
    private static SRGB makeSRGB(int hex){
        int r = (hex & 0xff0000) >> 16;
        int g = (hex & 0x00ff00) >> 8;
        int b = hex & 0x0000ff;
        double[] rgb = new double[3];
        rgb[0] = r/255.0;
        rgb[1] = g/255.0;
        rgb[2] = b/255.0;
        return new SRGB(rgb);
    }
}
