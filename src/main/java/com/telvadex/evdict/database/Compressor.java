/*
 * Turns a string into Deflate-compressed bytes with one extra marker byte inserted at a position
 * taken from a numeric id, and reverses that to get the string back. compressWithEncrypt encodes
 * UTF-8, compresses, then inserts the byte through addElt. decompressWithDecrypt derives the
 * position from the same id, strips that byte with removeElt and inflates the rest. The same id
 * must be used in both directions, or a different byte is removed before inflating.
 */
package com.telvadex.evdict.database;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Compressor {

    public byte[] compress(byte[] bytesToCompress) {
        byte[] result = null;
        Deflater compresser = new Deflater();
        // Give the compressor the data to compress
        compresser.setInput(bytesToCompress);
        compresser.finish();

        // A single deflate call writes at most 0x7fff bytes into this buffer, so the returned
        // array is never longer than that.
        int MAX_BYTES = 0x7fff;
        byte[] temBytes = new byte[MAX_BYTES];
        int  compressedLength = compresser.deflate(temBytes);
        // Get the compressed data
        result = new byte[compressedLength];
        // Trims the buffer to the length deflate reported.
        System.arraycopy(temBytes, 0, result, 0, compressedLength);

        return result;
    }

    public byte[] compressWithEncrypt(int id, String str) {
        byte[] result = null;
        try {
            // Encode a string into bytes
            byte[] inputBytes = str.getBytes("UTF-8");
            result = this.compress(inputBytes);
            int p = result.length;
            int testingPoint = 0;
            if(p > 0){
                // These two lines compute id mod 10, the last decimal digit for a non-negative id:
                // for id 1234, numberOfZero is 123 and dem is 1234 - 1230 = 4, so the marker goes
                // before compressed byte 4.
                int numberOfZero = id / 10;
                int dem = id - numberOfZero * 10;
                testingPoint = dem;
            }
            // A digit larger than the compressed length falls back to position 0, for example
            // digit 7 with only 5 compressed bytes.
            if(testingPoint > p){
                testingPoint = 0;
            }
            result = addElt(result, testingPoint);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a copy one byte longer, with the constant -32 placed just before position index; an
     * index outside 0..length-1 matches no element, so the copy comes back unchanged.
     */
    public byte[] addElt(byte[] array, int index) {
        ArrayList<Byte> list = new ArrayList<>();
        byte r = -32;
        int ind = 0;
        for (byte x : array ) {
            if(ind == index){
                list.add(r);
            }
            list.add(x);
            ind++;
        }
        Byte[] Objects = list.toArray(new Byte[list.size()]);
        array = new byte[list.size()];
        int i = 0;
        for (byte b : Objects) array[i++] = b; // Unboxing
        return array;
    }

    /**
     * Returns a copy without the element at rmind; an rmind outside the array leaves every byte in
     * place.
     */
    public byte[] removeElt(byte[] array, int rmind) {
        ArrayList<Byte> list = new ArrayList<>();
        int ind = 0;
        for (byte x : array ) {
            if(ind != rmind){
                list.add(x);
            }
            ind++;
        }
        Byte[] Objects = list.toArray(new Byte[list.size()]);
        array = new byte[list.size()];
        int i = 0;
        for (byte b : Objects) array[i++] = b; // Unboxing
        return array;
    }

    public byte[] decompressWithDecrypt(int id, byte[] bytesToDecompress) {
        int testingPoint = 0;
        // Repeats the position rule of compressWithEncrypt, here measured against the marked
        // array, which is one byte longer.
        int p = bytesToDecompress.length;
        if(p > 0){
            int numberOfZero = id / 10;
            int dem = id - numberOfZero * 10;
            testingPoint = dem;
        }
        if(testingPoint > p){
            testingPoint = 0;
        }
        byte[] input = removeElt(bytesToDecompress, testingPoint);

        Inflater decompresser = new Inflater();
        decompresser.setInput(input, 0, input.length);

        int p1 = input.length;
        List<Byte> list = new ArrayList<>();
        byte[] result = null;
        try {
            // Inflates in chunks sized like the compressed input and appends every produced byte
            // to list, stopping once the inflater asks for more input.
            while (!decompresser.needsInput()) {
                byte[] tmpResult = new byte[p1];
                int resultLength = decompresser.inflate(tmpResult);
                for(int i = 0; i < resultLength; i++){
                    list.add(tmpResult[i]);
                }
            }

            result = new byte[list.size()];
            for(int i = 0; i < result.length; i++){
                result[i] = list.get(i);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        }

        decompresser.end();
        return result;
    }

    /**
     * Null input returns null; otherwise the bytes from decompressWithDecrypt are read as UTF-8.
     */
    public String decompressToStringWithDecrypt(int id, byte[] bytesToDecompress) {
        if(bytesToDecompress == null){
            return null;
        }
        byte[] resultInByte = this.decompressWithDecrypt(id, bytesToDecompress);

        String result = null;

        try {
            result = new String(resultInByte, 0, resultInByte.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
