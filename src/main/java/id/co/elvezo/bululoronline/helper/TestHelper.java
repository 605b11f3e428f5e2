/*
 * Groups standalone routines: counting array values in a range, string reversal, a reversal
 * repeated along a Collatz-style sequence, recursive integer power, and an in-place descending
 * sort of Produk objects by numeric id. The methods share no state except the countDownTimer
 * field, which only Test assigns.
 */
package id.co.elvezo.bululoronline.helper;

import android.os.CountDownTimer;
import android.util.Log;

import id.co.elvezo.bululoronline.model.Produk;
import id.co.elvezo.bululoronline.model.TbCari;

import java.util.ArrayList;
import java.util.List;

public class TestHelper {

    CountDownTimer countDownTimer;

    public void TestAja() {
        TbCari tb = new TbCari();
        List<TbCari> list_cari = new ArrayList<>();
        List<TbCari> list_cari_terakhir = new ArrayList<>();

        // Both lists are freshly created and empty, so the loop body never runs.
        for (int i = 0; i < list_cari.size(); i++) {
            Log.d("Respons" , "isi : " + list_cari.get(i).getIsi() + " index : " + list_cari.indexOf(list_cari.get(i)));
            // indexOf returns the first position of an equal element, so this selects items from
            // position 5 onward when there are no duplicates.
            if (list_cari.indexOf(list_cari.get(i)) > 4) {
                list_cari_terakhir.add(list_cari.get(i));
            }
        }
    }

    public static int foo(int[] array, int min, int max, int minIndex, int maxIndex) {
        int count = 0;
        // Walks indices from maxIndex down to minIndex inclusive, so both must be valid indices
        // into array. It counts values v with min < v <= max. For example, {1,5,7,9} with min 4,
        // max 8 and indices 0 to 3 counts 5 and 7, giving 2.
        for (int i = maxIndex; i > minIndex - 1; i--) {
            if (array[i] <= max && array[i] > min) {
                count++;
            }
        }
        return count;
    }

    // returns s without its first character
    public String g(String s){
        // Builds the result by string concatenation, one new string per character, so cost grows
        // quadratically with length.
        String result = "";
        for(int i = 0; i < s.length()-1; i++){
            result += s.charAt(i+1);
        }
        return result;
    }

    // reverses s recursively
    public String f(String s){
        if(s.length()==0)
            return "";
        if(s.length()==1)
            return s;
        // Reverses the tail and then appends the first character: "abc" becomes f("bc") + 'a',
        // which is "cb" + 'a' = "cba".
        return f(g(s)) + s.charAt(0);
    }

    // reverses the text once per step of the Collatz sequence from n down to 1
    public String h(int n, String charSequence){

        // n must be at least 1 for the loop to reach 1. Each step reverses once, so n=3
        // (3,10,5,16,8,4,2,1: seven steps) returns the text reversed, while an even step count
        // returns it unchanged.
        while(n!=1){

            if(n%2==0)
                n=n/2;
            else
                n=(3*n)+1;

            charSequence = f(charSequence);
        }

        return charSequence;
    }
    public int pow(int x, long n) {
        // n must be non-negative for the recursion to reach this base case. pow(2,3) gives 2*2*2*1
        // = 8, and large results wrap around int overflow.
        if (n == 0) return 1;
        else
            return x * pow(x, (n - 1));
    }
    public void Test() {
        // A ten-minute timer that ticks every ten seconds. Both callbacks are empty.
        countDownTimer = new CountDownTimer(600000, 10000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {

            }
        }.start();

        ArrayList<Produk> list_produk = new ArrayList<>();

        Produk pk = new Produk();
        pk.id = "3";
        pk.nama = "ketiga";

        list_produk.add(pk);

        Produk pk1 = new Produk();
        pk1.id = "1";
        pk1.nama = "kesatu";

        list_produk.add(pk1);

        Produk pk2 = new Produk();
        pk2.id = "2";
        pk2.nama = "ke2";

        list_produk.add(pk2);

        for (Produk produk : list_produk) {
        }

        // Selection sort in descending order: each pass moves the largest remaining id to position
        // i, despite the variable name min. Ids 3, 1, 2 end as 3, 2, 1.
        for (int i = 0; i < list_produk.size() - 1; i++) {
            int min = i ;

            for(int j = i + 1; j < list_produk.size(); j++) {
                // Ids are parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                if(Integer.valueOf(list_produk.get(j).id) > Integer.valueOf(list_produk.get(min).id)) {
                    min = j ;
                }
            }

            Produk pd = list_produk.get(i);
            list_produk.set(i, list_produk.get(min));
            list_produk.set(min, pd);
        }

        for (Produk produk : list_produk) {
        }
    }

    public void test() {

    }
}
