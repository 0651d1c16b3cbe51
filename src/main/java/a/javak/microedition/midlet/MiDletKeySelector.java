/*
 * Full-screen canvas that scrolls the MIDlet's hint in red across the top. Any key press copies
 * its key code into the key field, sets the duration field to 0 and shows the MIDlet's form.
 */
package a.javak.microedition.midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

// 继承Canvas
public class MiDletKeySelector extends Canvas {
	// 建立MiDlet引用变量
	MiDlet midlet;
	int width;
	int xPos;
	int textWidth;
	// 滚动字串
	String text;

	public void paint(Graphics g) {
		// 用背景色清空画面
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// 设置文字颜色
		g.setColor(0xFFFFFF);
		// 在画面中央画一个空字符串
		g.drawString("", getWidth() / 2, getHeight() / 2,
		Graphics.HCENTER | Graphics.BASELINE);
		// 文字完全移出左边后从右边重新开始
		if (xPos <= -textWidth) {
			xPos = width;
		}
		// Each frame moves 2 pixels left. With width 240, the text reaches x=0 after 120 frames
		// and wraps once xPos reaches -textWidth.
		xPos -= 2;
		g.setColor(0xff0000);
		// 绘制滚动字串
		g.drawString(text, xPos, 0, 0);
		// 刷新画面
		repaint();
		// 休眠10毫秒
		try {
			// paint requests another repaint and then pauses, so it drives its own animation loop.
			lib.Thread.sleep(10L);
		} catch (Exception e) {
		}
	}

	public void keyPressed(int keyCode) {
		// 按任意键跳转到设置按键表单
		midlet.tfsetkey.setString(String.valueOf(keyCode));
		midlet.tfsetdur.setString("0");
		midlet.d.setCurrent(midlet.form);
	}

	// 类构造函数传入类的实例引用
	public MiDletKeySelector(MiDlet _midlet) {
		midlet = _midlet;
		// 设置全屏幕
		setFullScreenMode(true);
		width = getWidth();
		xPos = width;
		text = midlet.hint;
		Font curFont = Font.getDefaultFont();
		// Measured only once here, and the wrap test in paint depends on it.
		textWidth = curFont.stringWidth(text);
		// 字串长度不对时退出程序
		if (text.length() != 52) {
			midlet.notifyDestroyed();
		}
	}
}
