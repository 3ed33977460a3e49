/*
 * Sizes and places a fixed set of named views in one pass, using only the width and height passed
 * in. Each fraction is computed once into an int local and reused wherever several views share the
 * same edge or size. Many tops and heights are shares of the width, and a few lefts and widths are
 * shares of the height, so views are not always scaled by the axis they lie on. Any name listed
 * here that has no entry in views stops the method with an exception before the remaining views
 * are placed.
 */
package zalsano.imagedatabase.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main {

    // Lays out every view as a fraction of the available width and height.
    // Names like w35 / h11 stand for 35% of the width / 11% of the height.
    public static void LS_general(BA ba, View rootPanel, LayoutValues la, Map language,
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        // The scale rate is set before any view is measured. The width and height used below are
        // the raw arguments and are never multiplied by scale.
        LayoutBuilder.setScaleRate(0.3);
        // Width and height are copied to doubles so each fraction multiplies in floating point.
        // Every result is then cast to int, which truncates: 0.07 of 720 is 50.4 and becomes 50.
        double w = width;
        double h = height;

        // panel1, panel2 and pnldrawing take the full width and height. Only panel2 and pnldrawing
        // are also pinned to the top-left corner; panel1 keeps whatever left and top it already
        // had.
        int w100 = (int) (1.0 * w);
        views.get("panel1").vw.setWidth(w100);
        int h100 = (int) (1.0 * h);
        views.get("panel1").vw.setHeight(h100);
        views.get("panel2").vw.setWidth(w100);
        views.get("panel2").vw.setHeight(h100);
        views.get("panel2").vw.setLeft(0);
        views.get("panel2").vw.setTop(0);
        views.get("pnldrawing").vw.setWidth(w100);
        views.get("pnldrawing").vw.setHeight(h100);
        views.get("pnldrawing").vw.setLeft(0);
        views.get("pnldrawing").vw.setTop(0);

        // h0 and w0 are both 0 for any size, so either one is used wherever an edge sits at zero,
        // including as an edge on the other axis.
        int h0 = (int) (0.0 * h);
        views.get("logo").vw.setTop(h0);
        int w0 = (int) (0.0 * w);
        views.get("logo").vw.setLeft(w0);
        // The logo's height comes from the width and its width from the height. On 1280 by 720 it
        // is 128 tall and 129 wide (0.18 × 720 = 129.6).
        int w10 = (int) (0.1 * w);
        views.get("logo").vw.setHeight(w10);
        views.get("logo").vw.setWidth((int) (0.18 * h));

        // bclave, bproductos, breporte, button1 and borratodo form a top row of w10 squares. The
        // lefts start at 50% of the width and step by 10%, so borratodo's right edge lands at 100%
        // apart from truncation.
        views.get("bclave").vw.setTop(h0);
        int w50 = (int) (0.5 * w);
        views.get("bclave").vw.setLeft(w50);
        views.get("bclave").vw.setHeight(w10);
        views.get("bclave").vw.setWidth(w10);

        views.get("bproductos").vw.setTop(h0);
        int w60 = (int) (0.6 * w);
        views.get("bproductos").vw.setLeft(w60);
        views.get("bproductos").vw.setHeight(w10);
        views.get("bproductos").vw.setWidth(w10);

        views.get("breporte").vw.setTop(h0);
        int w70 = (int) (0.7 * w);
        views.get("breporte").vw.setLeft(w70);
        views.get("breporte").vw.setHeight(w10);
        views.get("breporte").vw.setWidth(w10);

        views.get("button1").vw.setTop(h0);
        int w80 = (int) (0.8 * w);
        views.get("button1").vw.setLeft(w80);
        views.get("button1").vw.setHeight(w10);
        views.get("button1").vw.setWidth(w10);

        views.get("borratodo").vw.setTop(h0);
        views.get("borratodo").vw.setLeft((int) (w * 0.9));
        views.get("borratodo").vw.setHeight(w10);
        views.get("borratodo").vw.setWidth(w10);

        // label2 and lfecha share the left edge w12, and label4 and lorden share w31. Each pair
        // has one view at the top and one at h7, and all four are h28 wide, a share of the height.
        views.get("label2").vw.setTop(h0);
        int w12 = (int) (0.12 * w);
        views.get("label2").vw.setLeft(w12);
        int w5 = (int) (0.05 * w);
        views.get("label2").vw.setHeight(w5);
        int h28 = (int) (h * 0.28);
        views.get("label2").vw.setWidth(h28);

        int h7 = (int) (h * 0.07);
        views.get("lorden").vw.setTop(h7);
        int w31 = (int) (w * 0.31);
        views.get("lorden").vw.setLeft(w31);
        int w6 = (int) (w * 0.06);
        views.get("lorden").vw.setHeight(w6);
        views.get("lorden").vw.setWidth(h28);

        views.get("label4").vw.setTop(h0);
        views.get("label4").vw.setLeft(w31);
        views.get("label4").vw.setHeight(w5);
        views.get("label4").vw.setWidth(h28);

        views.get("lfecha").vw.setTop(h7);
        views.get("lfecha").vw.setLeft(w12);
        views.get("lfecha").vw.setHeight(w6);
        views.get("lfecha").vw.setWidth(h28);

        // productos and listaventa split the width into halves, each 52% of the height tall, below
        // a top taken from the width. On 1280 by 720 both start at 243 (0.19 × 1280 = 243.2) and
        // end at 617 (243 + 374).
        int w19 = (int) (w * 0.19);
        views.get("productos").vw.setTop(w19);
        views.get("productos").vw.setLeft(h0);
        int h52 = (int) (0.52 * h);
        views.get("productos").vw.setHeight(h52);
        views.get("productos").vw.setWidth(w50);

        views.get("listaventa").vw.setTop(w19);
        views.get("listaventa").vw.setLeft(w50);
        views.get("listaventa").vw.setHeight(h52);
        views.get("listaventa").vw.setWidth(w50);

        // buscar shares its row with barras (top w13, height h11), but its left is 20% of the
        // height. On 1280 by 720 buscar begins at 144 while barras ends at 128.
        int w13 = (int) (0.13 * w);
        views.get("buscar").vw.setTop(w13);
        int h20 = (int) (h * 0.2);
        views.get("buscar").vw.setLeft(h20);
        int h11 = (int) (0.11 * h);
        views.get("buscar").vw.setHeight(h11);
        int w35 = (int) (w * 0.35);
        views.get("buscar").vw.setWidth(w35);

        views.get("barras").vw.setTop(w13);
        views.get("barras").vw.setLeft(h0);
        views.get("barras").vw.setHeight(h11);
        views.get("barras").vw.setWidth(w10);

        // label1 and label3 sit at top w10 over the left and right halves, each h6 tall. On 1280
        // by 720 that is 128 to 171.
        views.get("label1").vw.setTop(w10);
        views.get("label1").vw.setLeft(h0);
        int h6 = (int) (h * 0.06);
        views.get("label1").vw.setHeight(h6);
        views.get("label1").vw.setWidth(w50);

        views.get("lcliente").vw.setTop(w13);
        views.get("lcliente").vw.setLeft(w50);
        views.get("lcliente").vw.setHeight(h11);
        views.get("lcliente").vw.setWidth(w50);

        views.get("label3").vw.setTop(w10);
        views.get("label3").vw.setLeft(w50);
        views.get("label3").vw.setHeight(h6);
        views.get("label3").vw.setWidth(w50);

        // The bottom strip starts at 88% of the height and is 11% tall, so it ends at 99%.
        // bcobrar's left is 5% of the height, while piezas and total cover 50% to 65% and 65% to
        // 100% of the width.
        int h88 = (int) (0.88 * h);
        views.get("bcobrar").vw.setTop(h88);
        views.get("bcobrar").vw.setLeft((int) (h * 0.05));
        views.get("bcobrar").vw.setHeight(h11);
        int w45 = (int) (0.45 * w);
        views.get("bcobrar").vw.setWidth(w45);

        views.get("piezas").vw.setTop(h88);
        views.get("piezas").vw.setLeft(w50);
        views.get("piezas").vw.setHeight(h11);
        int w15 = (int) (0.15 * w);
        views.get("piezas").vw.setWidth(w15);

        views.get("total").vw.setTop(h88);
        int w65 = (int) (w * 0.65);
        views.get("total").vw.setLeft(w65);
        views.get("total").vw.setHeight(h11);
        views.get("total").vw.setWidth(w35);

        // panelventas leaves a 1% margin on every side: it starts at 1% and spans 98% of each
        // axis.
        views.get("panelventas").vw.setTop((int) (h * 0.01));
        views.get("panelventas").vw.setLeft((int) (0.01 * w));
        views.get("panelventas").vw.setHeight((int) (0.98 * h));
        views.get("panelventas").vw.setWidth((int) (0.98 * w));

        // button2 is a w8 square at top 0 with its left at 89% of the width, so it ends at 97%.
        views.get("button2").vw.setTop(w0);
        views.get("button2").vw.setLeft((int) (w * 0.89));
        int w8 = (int) (0.08 * w);
        views.get("button2").vw.setHeight(w8);
        views.get("button2").vw.setWidth(w8);

        // anotherdatepicker1, anotherdatepicker2, buscafechas and acceso_clave share top h2, width
        // w20 and height h15. Their lefts are 2%, 22%, 42% and 65% of the width, so the first
        // three touch edge to edge.
        int w2 = (int) (w * 0.02);
        views.get("anotherdatepicker1").vw.setLeft(w2);
        int h2 = (int) (h * 0.02);
        views.get("anotherdatepicker1").vw.setTop(h2);
        int w20 = (int) (w * 0.2);
        views.get("anotherdatepicker1").vw.setWidth(w20);
        int h15 = (int) (h * 0.15);
        views.get("anotherdatepicker1").vw.setHeight(h15);

        int w22 = (int) (w * 0.22);
        views.get("anotherdatepicker2").vw.setLeft(w22);
        views.get("anotherdatepicker2").vw.setTop(h2);
        views.get("anotherdatepicker2").vw.setWidth(w20);
        views.get("anotherdatepicker2").vw.setHeight(h15);

        views.get("buscafechas").vw.setLeft((int) (w * 0.42));
        views.get("buscafechas").vw.setTop(h2);
        views.get("buscafechas").vw.setWidth(w20);
        views.get("buscafechas").vw.setHeight(h15);

        views.get("acceso_clave").vw.setLeft(w65);
        views.get("acceso_clave").vw.setTop(h2);
        views.get("acceso_clave").vw.setWidth(w20);
        views.get("acceso_clave").vw.setHeight(h15);

        // listarango starts at 17% of the height, where the date row ends (h2 + h15). It is 72%
        // tall, ending at 89%, just above the totals at h90.
        views.get("listarango").vw.setTop((int) (0.17 * h));
        int w3 = (int) (0.03 * w);
        views.get("listarango").vw.setLeft(w3);
        views.get("listarango").vw.setHeight((int) (0.72 * h));
        views.get("listarango").vw.setWidth((int) (0.92 * w));

        // totalcosto, totalganancia and totalventas share top h90, width w30 and height h7. Their
        // lefts are 3%, 34% and 65% of the width, leaving a 1% gap between neighbours.
        int h90 = (int) (0.9 * h);
        views.get("totalventas").vw.setTop(h90);
        views.get("totalventas").vw.setLeft(w65);
        int w30 = (int) (w * 0.3);
        views.get("totalventas").vw.setWidth(w30);
        views.get("totalventas").vw.setHeight(h7);

        views.get("totalcosto").vw.setTop(h90);
        views.get("totalcosto").vw.setLeft(w3);
        views.get("totalcosto").vw.setWidth(w30);
        views.get("totalcosto").vw.setHeight(h7);

        views.get("totalganancia").vw.setTop(h90);
        views.get("totalganancia").vw.setLeft((int) (0.34 * w));
        views.get("totalganancia").vw.setWidth(w30);
        views.get("totalganancia").vw.setHeight(h7);

        // panelclave and panelproducto get the same frame: top h10, left w20, width w57, and a
        // height of w45 taken from the width, e.g. 576 on a 1280-wide screen.
        int h10 = (int) (0.1 * h);
        views.get("panelclave").vw.setTop(h10);
        views.get("panelclave").vw.setLeft(w20);
        views.get("panelclave").vw.setHeight(w45);
        int w57 = (int) (0.57 * w);
        views.get("panelclave").vw.setWidth(w57);

        // label7 and button3 share top 0 and height w7. label7 matches panelclave's width w57, and
        // button3 is a w7 square at left w50, so its right edge also falls at 57% of the width.
        views.get("label7").vw.setTop(w0);
        views.get("label7").vw.setLeft(w0);
        int w7 = (int) (w * 0.07);
        views.get("label7").vw.setHeight(w7);
        views.get("label7").vw.setWidth(w57);

        views.get("button3").vw.setTop(w0);
        views.get("button3").vw.setLeft(w50);
        views.get("button3").vw.setHeight(w7);
        views.get("button3").vw.setWidth(w7);

        // label5, clave_actual, label6, nueva_clave and bcerrarclave stack at left w4 and width
        // w48, with tops at 8%, 13%, 22%, 27% and 36% of the width. Every vertical value in this
        // stack comes from the width, so a change in height alone leaves it unchanged.
        views.get("label5").vw.setTop(w8);
        int w4 = (int) (w * 0.04);
        views.get("label5").vw.setLeft(w4);
        views.get("label5").vw.setHeight(w5);
        int w48 = (int) (w * 0.48);
        views.get("label5").vw.setWidth(w48);

        views.get("clave_actual").vw.setTop(w13);
        views.get("clave_actual").vw.setLeft(w4);
        views.get("clave_actual").vw.setHeight(w8);
        views.get("clave_actual").vw.setWidth(w48);

        views.get("label6").vw.setTop(w22);
        views.get("label6").vw.setLeft(w4);
        views.get("label6").vw.setHeight(w5);
        views.get("label6").vw.setWidth(w48);

        views.get("nueva_clave").vw.setTop((int) (w * 0.27));
        views.get("nueva_clave").vw.setLeft(w4);
        views.get("nueva_clave").vw.setHeight(w8);
        views.get("nueva_clave").vw.setWidth(w48);

        int w36 = (int) (0.36 * w);
        views.get("bcerrarclave").vw.setTop(w36);
        views.get("bcerrarclave").vw.setLeft(w4);
        views.get("bcerrarclave").vw.setHeight(w8);
        views.get("bcerrarclave").vw.setWidth(w48);

        views.get("panelproducto").vw.setTop(h10);
        views.get("panelproducto").vw.setLeft(w20);
        views.get("panelproducto").vw.setHeight(w45);
        views.get("panelproducto").vw.setWidth(w57);

        // label8, button4 and label9 repeat the frames of label7, button3 and label5 with the same
        // locals.
        views.get("label8").vw.setTop(w0);
        views.get("label8").vw.setLeft(w0);
        views.get("label8").vw.setHeight(w7);
        views.get("label8").vw.setWidth(w57);

        views.get("button4").vw.setTop(w0);
        views.get("button4").vw.setLeft(w50);
        views.get("button4").vw.setHeight(w7);
        views.get("button4").vw.setWidth(w7);

        views.get("label9").vw.setTop(w8);
        views.get("label9").vw.setLeft(w4);
        views.get("label9").vw.setHeight(w5);
        views.get("label9").vw.setWidth(w48);

        // actual_clave, cargacod and actual_cantidad form one row at top w13 and height w8. They
        // span 4% to 28%, 28% to 37% and 37% to 52% of the width with no gaps.
        views.get("actual_clave").vw.setTop(w13);
        views.get("actual_clave").vw.setLeft(w4);
        views.get("actual_clave").vw.setHeight(w8);
        int w24 = (int) (0.24 * w);
        views.get("actual_clave").vw.setWidth(w24);

        views.get("cargacod").vw.setTop(w13);
        views.get("cargacod").vw.setLeft((int) (w * 0.28));
        views.get("cargacod").vw.setHeight(w8);
        views.get("cargacod").vw.setWidth((int) (w * 0.09));

        views.get("actual_cantidad").vw.setTop(w13);
        int w37 = (int) (0.37 * w);
        views.get("actual_cantidad").vw.setLeft(w37);
        views.get("actual_cantidad").vw.setHeight(w8);
        views.get("actual_cantidad").vw.setWidth(w15);

        views.get("producto").vw.setTop((int) (w * 0.21));
        views.get("producto").vw.setLeft(w4);
        views.get("producto").vw.setHeight(w8);
        views.get("producto").vw.setWidth(w48);

        // costo_producto and precio_producto share row w29 and width w24, with lefts at 4% and
        // 28%, so they abut. bguardaproducto follows below at w37 and is w6 tall.
        int w29 = (int) (0.29 * w);
        views.get("precio_producto").vw.setTop(w29);
        views.get("precio_producto").vw.setLeft((int) (w * 0.28));
        views.get("precio_producto").vw.setHeight(w8);
        views.get("precio_producto").vw.setWidth(w24);

        views.get("costo_producto").vw.setTop(w29);
        views.get("costo_producto").vw.setLeft(w4);
        views.get("costo_producto").vw.setHeight(w8);
        views.get("costo_producto").vw.setWidth(w24);

        views.get("bguardaproducto").vw.setTop(w37);
        views.get("bguardaproducto").vw.setLeft(w4);
        views.get("bguardaproducto").vw.setHeight(w6);
        views.get("bguardaproducto").vw.setWidth(w48);

        // paneldevices is 40% wide starting at 30%, so it is centred horizontally. listadevices
        // takes a w2 offset on top and left and is w36 wide, 4% of the width narrower.
        views.get("paneldevices").vw.setTop(w5);
        views.get("paneldevices").vw.setLeft(w30);
        views.get("paneldevices").vw.setHeight((int) (0.8 * h));
        int w40 = (int) (0.4 * w);
        views.get("paneldevices").vw.setWidth(w40);

        views.get("listadevices").vw.setTop(w2);
        views.get("listadevices").vw.setLeft(w2);
        views.get("listadevices").vw.setHeight((int) (0.75 * h));
        views.get("listadevices").vw.setWidth(w36);

        // panelborrar spans 10% to 90% of the width and 10% to 80% of the height.
        views.get("panelborrar").vw.setTop(h10);
        views.get("panelborrar").vw.setLeft(w10);
        views.get("panelborrar").vw.setHeight((int) (0.7 * h));
        views.get("panelborrar").vw.setWidth(w80);

        views.get("button6").vw.setTop(h0);
        views.get("button6").vw.setLeft((int) (w * 0.73));
        views.get("button6").vw.setHeight(w7);
        views.get("button6").vw.setWidth(w7);

        // label10 and claveborrar sit side by side at top h20, each w35 wide and w10 tall,
        // spanning 5% to 40% and 40% to 75% of the width. botonborrar, at 40% of the height,
        // covers the same 5% to 75%.
        views.get("label10").vw.setTop(h20);
        views.get("label10").vw.setLeft(w5);
        views.get("label10").vw.setHeight(w10);
        views.get("label10").vw.setWidth(w35);

        views.get("claveborrar").vw.setTop(h20);
        views.get("claveborrar").vw.setLeft(w40);
        views.get("claveborrar").vw.setHeight(w10);
        views.get("claveborrar").vw.setWidth(w35);

        views.get("botonborrar").vw.setTop((int) (0.4 * h));
        views.get("botonborrar").vw.setLeft(w5);
        views.get("botonborrar").vw.setHeight(w10);
        views.get("botonborrar").vw.setWidth(w70);

        // label11 runs the full width w100 along the top, w7 tall.
        views.get("label11").vw.setTop(h0);
        views.get("label11").vw.setLeft(w0);
        views.get("label11").vw.setHeight(w7);
        views.get("label11").vw.setWidth(w100);
    }
}
